package interfaces;

import com.rey.material.widget.SnackBar;

import callbacks.MessageCallback;

/**
 * Implemented by hosts that own a SnackBar; fragments cast their activity to it to show messages.
 */
public interface SnackBarProvider extends MessageCallback {
    SnackBar getSnackBar();
}
