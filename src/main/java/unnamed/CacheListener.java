package unnamed;

public interface CacheListener {}
