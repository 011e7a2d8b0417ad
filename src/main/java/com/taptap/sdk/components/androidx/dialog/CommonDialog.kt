/*
 * Lets a DialogFragment get its content view and behaviour from an AbstractDelegate. The Builder
 * copies a delegate, its string extras, the size and the FragmentManager onto a new fragment. The
 * extras become the fragment's arguments. Once the view exists, the delegate is asked to set up a
 * view holder and then to bind it with the CommonDialog and those arguments. The size is applied
 * to the dialog window on each start. Because none of this state survives re-creation, a
 * re-created fragment dismisses itself.
 */
package com.taptap.sdk.components.androidx.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** What a [CommonDialogFragment] shows and does: its view, and its binding to the dialog's extras. */
abstract class AbstractDelegate {
    /**
     * The returned view becomes the fragment's view, so it is what the dialog shows.
     */
    abstract fun onCreateView(inflater: LayoutInflater): View

    open fun onCreateViewHolder(holder: CommonDialog.ViewHolder) {}

    open fun onBindHolder(dialog: CommonDialog, holder: CommonDialog.ViewHolder, args: Bundle) {}

    open fun onViewDestroyed() {}
}

class CommonDialog(context: Context) : AppCompatDialog(context) {
    class ViewHolder(val itemView: View) {
        fun <T : View> getView(@IdRes id: Int): T = itemView.findViewById(id)
    }
}

/** A dialog whose content and behaviour come from an [AbstractDelegate]; made with [Builder]. */
class CommonDialogFragment : DialogFragment() {
    /**
     * Set only by Builder.build and never saved into state.
     */
    private var delegate: AbstractDelegate? = null
    private var manager: FragmentManager? = null
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is not kept across re-creation; such a dialog has nothing to show.
        if (delegate == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = CommonDialog(requireContext())

    /**
     * With no delegate there is no view, matching the dismissal in onCreate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        delegate?.onCreateView(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val holder = CommonDialog.ViewHolder(view)
        delegate?.onCreateViewHolder(holder)
        // The cast holds because onCreateDialog always makes a CommonDialog, and requireArguments
        // succeeds because build always sets the extras as arguments.
        delegate?.onBindHolder(dialog as CommonDialog, holder, requireArguments())
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, when the dialog window exists; the sizes are WRAP_CONTENT unless the
        // Builder set pixel or MATCH_PARENT values.
        dialog?.window?.setLayout(width, height)
    }

    override fun onDestroyView() {
        // The delegate runs before the view is torn down, so it can still release what it bound.
        delegate?.onViewDestroyed()
        super.onDestroyView()
    }

    /**
     * Only a fragment made by Builder has a manager; on any other instance, checkNotNull throws
     * IllegalStateException.
     */
    fun show() = show(checkNotNull(manager), TAG)

    class Builder(private val manager: FragmentManager) {
        private var delegate: AbstractDelegate? = null
        private val extras = Bundle()
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setDelegate(delegate: AbstractDelegate) = apply { this.delegate = delegate }
        // Extras hold strings only, and a repeated key keeps the last value.
        fun putExtras(key: String, value: String) = apply { extras.putString(key, value) }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }

        // A build without setDelegate yields a fragment that dismisses itself on creation.
        fun build() = CommonDialogFragment().also {
            it.delegate = delegate
            it.manager = manager
            it.width = width
            it.height = height
            it.arguments = extras
        }
    }

    private companion object {
        const val TAG = "CommonDialogFragment"
    }
}
