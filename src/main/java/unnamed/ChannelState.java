package unnamed;

public class ChannelState {}
