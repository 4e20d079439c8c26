package unnamed;

public class SourceHandlerImpl {}
