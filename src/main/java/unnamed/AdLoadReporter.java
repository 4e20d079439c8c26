package unnamed;

public class AdLoadReporter {}
