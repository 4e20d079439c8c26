package unnamed;

public class PlatformLoaderFactory {}
