package viewmodel

/** The bonus landing's success screen's view model; the screen's own lines call none of its members yet. */
class SuccessViewModel
