/*
 * Callbacks for edited fields and for choosing or deleting attachments by position.
 */
package app.listeners;

public interface FieldActionListener {
    void onFieldsChanged();

    void onSelectAttachment(int position);

    void onDeleteAttachment(int position);
}
