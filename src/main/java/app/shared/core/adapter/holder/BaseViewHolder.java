package app.shared.core.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Base of the app's view holders: keeps the context and binds the subclass's views.
 *
 * @param <T> the type of item shown in the view.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public Context context;

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
    }
}
