package unnamed;

public interface CallbackWrapper {}
