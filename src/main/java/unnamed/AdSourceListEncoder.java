package unnamed;

public class AdSourceListEncoder {}
