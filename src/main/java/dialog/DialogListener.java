package dialog;

// The choices of the sign-in dialog: leave the game, or sign in (with the real-name check) again.
public interface DialogListener {
    void onExit();

    void onRealNameRequired();
}
