package dienvironment

/** The environment object handed to Katana at start (`k_2.a.c(InjectionEnvironment())`). */
class InjectionEnvironment
