/*
 * Sets the drawing view's stroke colour to the palette colour tapped in the draw tool's grid.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class TemplateClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public TemplateClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // TemplateAdapter's items are the palette colours themselves.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast unboxes whatever the adapter's getItem returns, so it relies on that being an
        // Integer.
        activity.drawingView.setDrawingColor((Integer) parent.getItemAtPosition(position));
    }
}
