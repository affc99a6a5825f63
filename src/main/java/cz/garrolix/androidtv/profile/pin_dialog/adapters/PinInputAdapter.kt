/*
 * Shows the PIN slots as a RecyclerView list with one row per PinInput. Each row displays the
 * slot's text, or a placeholder for filled slots when hideInputValues is set.
 */
package cz.garrolix.androidtv.profile.pin_dialog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.androidtv.databinding.RowPinInputBinding
import javax.inject.Inject

class PinInputAdapter @Inject constructor(): ListAdapter<PinInput, PinInputAdapter.InputViewHolder>(
    object : DiffUtil.ItemCallback<PinInput>() {
        /**
         * Identity is full equality. A Value that changes text at the same order, such as
         * Value(0,"1") to Value(0,"2"), is treated as a different item, not a content change.
         */
        override fun areItemsTheSame(oldItem: PinInput, newItem: PinInput): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: PinInput, newItem: PinInput): Boolean = oldItem == newItem
    }
) {

    // This flag is read only when a row is bound. Setting it triggers no rebind, so visible rows
    // keep their old text until they are bound again.
    var hideInputValues: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputViewHolder {
        val binding = RowPinInputBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InputViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InputViewHolder, position: Int) {
        val input = getItem(position)
        holder.bind(input)
    }

    inner class InputViewHolder(private val binding: RowPinInputBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(input: PinInput) {
            val text =
                if (hideInputValues && input is PinInput.Value)
                    HIDDEN_PIN_PLACEHOLDER
                else
                    input.text
            binding.text.text = text
        }

    }

    companion object {
        private const val HIDDEN_PIN_PLACEHOLDER = "•"
    }

}
