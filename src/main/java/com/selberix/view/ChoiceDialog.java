/*
 * Builds a titled dialog that lists string choices with one marked as selected and closes as soon
 * as the user picks an entry. The Builder collects the title, the items with their initial
 * selected index, and a click listener. create inflates the layout and wires the list only when
 * items were given. A pick updates the adapter's selected position, forwards the click to the
 * caller's listener, then dismisses.
 */
package com.selberix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selberix.adapter.ChoiceDialogAdapter;
import com.selberix.fspackage.R;

public class ChoiceDialog extends Dialog {

    public ChoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private String[] items;
        private AdapterView.OnItemClickListener itemClickListener;
        protected ListView listView;
        private ChoiceDialogAdapter adapter;
        /**
         * Updated on each pick; the adapter is told the same position, and both live on the
         * builder, so they outlast a single dialog.
         */
        private int selectedIndex;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must be called before create for the list to be filled. Calling it again replaces the
         * adapter with a fresh one at the new index.
         */
        public Builder setItems(String[] items, int selectedIndex) {
            this.items = items;
            this.selectedIndex = selectedIndex;
            adapter = new ChoiceDialogAdapter(this.context, items, selectedIndex);
            return this;
        }

        /**
         * Set the Dialog title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }


        public ChoiceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ChoiceDialog dialog = new ChoiceDialog(context, R.style.dialog);
            // Touching outside the dialog or pressing back both cancel it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            View layout = inflater.inflate(R.layout.custom_choice_dialog_layout, null);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set up the choice list
            if (items != null) {
                listView = (ListView) layout.findViewById(R.id.lv_choice);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The listener is called without a null check, so setOnItemClickListener
                        // is required whenever items are set. Dismissal comes last, after the
                        // caller has handled the position.
                        selectedIndex = position;
                        adapter.setSelectedPosition(selectedIndex);
                        itemClickListener.onItemClick(parent, view, position, id);
                        dialog.dismiss();
                    }
                });
            }
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
