// Stand-in for com.onegravity.rteditor.RTManager (com.1gravity:android-rteditor, not served by any registry):
// connects registered toolbars to the registered editor that last had the focus.
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.toolbar.RTToolbarImageButton;

import java.util.ArrayList;
import java.util.List;

public class RTManager {
    private final List<RTEditText> editors = new ArrayList<>();
    private final List<View> buttons = new ArrayList<>();
    private RTEditText activeEditor;

    /**
     * Both arguments are ignored here, whereas the library's manager uses the RTApi and restores
     * its state from the bundle.
     */
    public RTManager(RTApi api, Bundle savedInstanceState) {
    }

    /**
     * The stub ignores useRichTextEditing; the library applies it to the editor's rich-text mode.
     */
    public void registerEditor(final RTEditText editor, boolean useRichTextEditing) {
        editors.add(editor);
        if (activeEditor == null) {
            activeEditor = editor;
        }
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activeEditor = editor;
                }
            }
        });
    }

    /**
     * Each RTToolbarImageButton in the toolbar applies the effect its id names to the active editor.
     */
    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        if (toolbar instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toolbar;
            for (int i = 0; i < group.getChildCount(); i++) {
                final View child = group.getChildAt(i);
                if (child instanceof RTToolbarImageButton && child.getId() != View.NO_ID) {
                    buttons.add(child);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activeEditor != null) {
                                activeEditor.applyEffect(v.getResources().getResourceEntryName(v.getId()));
                            }
                        }
                    });
                }
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing beyond the editors' own view state needs keeping.
    }

    public void onDestroy(boolean isSaved) {
        for (View button : buttons) {
            button.setOnClickListener(null);
        }
        for (RTEditText editor : editors) {
            editor.setOnFocusChangeListener(null);
        }
        buttons.clear();
        editors.clear();
        activeEditor = null;
    }
}
