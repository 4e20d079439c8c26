package unnamed;

public interface CountdownCallback {}
