/*
 * Starts the program by opening and showing the splash window.
 */
package nestor;

import nestor.windows.FrmSplash;

public class Main {

    public static void main(String[] args) {
        FrmSplash splashScreen = new FrmSplash();
        splashScreen.setVisible(true);
    }

}
