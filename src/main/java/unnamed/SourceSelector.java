package unnamed;

public class SourceSelector {}
