package unnamed;

public class AdClickInfo {}
