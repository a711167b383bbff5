package dienvironment

/** The environment object handed to Katana at start (`Katana.setEnvironment(InjectionEnvironment())`). */
class InjectionEnvironment
