package unnamed;

public class LoginHelper {}
