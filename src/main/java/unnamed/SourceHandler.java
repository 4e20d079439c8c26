package unnamed;

public interface SourceHandler {}
