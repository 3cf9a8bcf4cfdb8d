/*
 * Shows a dialog with a text field and a search button, and passes non-empty input to the activity
 * it is attached to. onAttach stores the host activity as a popupListener, and the button handler
 * later calls it with the typed text.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class popup extends DialogFragment {
    popupListener listener;
    Button btn;
    EditText textfeild;
    String page;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because builder.setView then makes it the dialog's content.
        View view = inflater.inflate(R.layout.popup, null);

        btn = view.findViewById(R.id.btnSearch);
        textfeild = view.findViewById(R.id.textfeild);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = textfeild.getText().toString();
                // Empty input is rejected with a toast. Any other text is stored in page and
                // forwarded as-is, with no check that it is a number.
                if (!input.isEmpty()) {
                    page = input;
                    listener.applyTexts(page);
                } else {
                    Toast.makeText(getContext(), "Enter A number please", Toast.LENGTH_LONG).show();
                }
            }
        });


        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement popupListener. If the cast throws, the exception is
            // printed and listener stays unassigned.
            listener = (popupListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Callback the host implements to receive the entered text.
     */
    public interface popupListener {
        void applyTexts(String page);
    }
}
