package unnamed;

public interface ImageLoadingCallback {}
