package app.navigation;

import app.navigation.controller.NavigationController;

public interface NavigationHost {
   /**
    * Implementers supply the controller used for navigation.
    */
   NavigationController getNavController();
}
