package unnamed;

public class DelayedLoadTask {}
