package unnamed;

public class AdInstallTracker {}
