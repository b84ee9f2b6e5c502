package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a title, a line of text and a progress bar, shown while the eraser prepares its
 * result. It is not cancelable: the work it waits for dismisses it.
 */
public class LoadingDialog extends Dialog {
    public final ProgressBar progressBar;
    public final TextView contentText;

    public LoadingDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        setCancelable(false);
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        // Indeterminate shows a spinner; otherwise a bar that fills up to max.
        if (builder.indeterminate) {
            progressBar = new ProgressBar(builder.context);
        } else {
            progressBar = new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(builder.max);
        }
        progressBar.setIndeterminate(builder.indeterminate);
        layout.addView(progressBar);
        contentText = new TextView(builder.context);
        contentText.setText(builder.content);
        contentText.setPadding(padding, 0, 0, 0);
        layout.addView(contentText);
        setContentView(layout);
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public boolean indeterminate;
        public int max;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setProgress(boolean indeterminate, int max) {
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
