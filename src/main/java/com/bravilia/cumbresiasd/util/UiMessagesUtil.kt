package com.bravilia.cumbresiasd.util

import android.app.ProgressDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bravilia.cumbresiasd.R
import com.google.android.material.snackbar.Snackbar

object UiMessagesUtil {
    /**
     * The process holds at most one progress dialog at a time.
     */
    private var dialog: ProgressDialog? = null

    /**
     * Muestra un mensaje de forma rápida.
     *
     * @param context Contexto
     * @param message Mensaje a mostrar.
     */
    fun showShortMessage(context: Context?, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Muestra un mensaje de forma personalizada.
     *
     * @param context  Context.
     * @param messages Mensaje a mostrar.
     */
    fun showToast(context: Context?, messages: String?) {
        val toast = Toast.makeText(context, messages, Toast.LENGTH_SHORT)
        // CENTER_VERTICAL keeps the default horizontal placement. The centered variants use CENTER
        // instead.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
    }

    /**
     * Muestra un mensaje de forma lenta.
     *
     * @param context Contexto
     * @param message Mensaje a mostrar.
     */
    fun showLongMessage(context: Context?, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Muestra un mensaje de forma rápida y centrada en la pantalla.
     *
     * @param context Contexto
     * @param message Mensaje a mostrar.
     */
    fun showShortCenteredToast(context: Context?, message: String?) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Muestra un mensaje de forma lenta y centrada en la pantalla.
     *
     * @param context Contexto
     * @param message Mensaje a mostrar.
     */
    fun showLongCenteredToast(context: Context?, message: String?) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Muestra un mensaje de éxito de una operación realizada.
     *
     * @param context Contexto
     */
    fun showSuccessToast(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with a null parent, so layout params on the root of toast_success
        // are not applied.
        val customToast = inflater.inflate(R.layout.toast_success, null)
        val toast = Toast(context)

        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = customToast
        toast.show()
    }

    /**
     * Muestra un diálogo circular durante cierto tiempo.
     *
     * @param context Contexto
     * @param message Mensaje a mostrar.
     */
    fun showProgressDialog(context: Context?, message: String?) {
        // A call made while a dialog is showing does nothing. The first dialog and its message stay
        // on screen.
        if (dialog?.isShowing != true) {
            dialog = ProgressDialog(context).apply {
                setMessage(message)
                setIndeterminate(true)
                show()
            }
        }
    }

    /**
     * Oculta el diálogo circular.
     */
    fun hideProgressDialog() {
        dialog?.let { d ->
            if (d.isShowing) {
                d.dismiss()
            }
            // Also forgets a dialog cancelled with Back or left by a destroyed activity.
            dialog = null
        }
    }

    /**
     * Muestra un mensaje del tipo snackbar.
     *
     * @param view    View.
     * @param message Mensaje.
     */
    fun showSnackBarNoAction(view: View?, message: String?) {
        // Null input shows nothing here, because Snackbar.make needs both a view and a message.
        if (view != null && message != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Muestra un mensaje tipo snackbar con posibilidad de clic.
     *
     * @param view    View.
     * @param message Mensaje.
     * @param action  Label del botón para acción.
     */
    fun showSnackBar(view: View?, message: String?, action: String?) {
        // A null view or message throws NullPointerException here, unlike showSnackBarNoAction.
        Snackbar.make(view!!, message!!, Snackbar.LENGTH_LONG).setAction(action, null).show()
    }
}
