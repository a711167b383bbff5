package app.navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public interface BottomNavigationHost {
   /**
    * Implementers expose their bottom navigation view.
    */
   BottomNavigationView getBottomNavigation();
}
