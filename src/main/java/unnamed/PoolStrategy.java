package unnamed;

public interface PoolStrategy {}
