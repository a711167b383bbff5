package app.navigation;

/**
 * Two-call contract for showing and hiding a loading indicator.
 */
public interface LoadingView {
   void show();

   void hide();
}
