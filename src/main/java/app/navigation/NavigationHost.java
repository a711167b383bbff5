package app.navigation;

import androidx.navigation.NavController;

public interface NavigationHost {
   /**
    * Implementers supply the controller used for navigation.
    */
   NavController getNavController();
}
