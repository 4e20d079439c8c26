package unnamed;

public class EcpmManager {}
