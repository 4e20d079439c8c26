package unnamed;

public class EcpmReport {}
