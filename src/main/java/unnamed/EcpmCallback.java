package unnamed;

public interface EcpmCallback {}
