/*
 * Writes the id and the item list into a Parcel as one object, with begin and finish calls
 * bracketing two numbered fields; CREATOR supplies the reverse path.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Parcelable holding an id and a list of items. */
public final class ItemListParcelable extends ParcelableBase {

    public static final Parcelable.Creator<ItemListParcelable> CREATOR=new IndexedCreator(26);
    public final int id;
    public List items;

    public ItemListParcelable(int id, List items) {
        this.id=id;
        this.items=items;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos=ParcelWriter.beginObject(dest, 20293);
        // Field 1 is declared with size 4, matching the 4 bytes that writeInt writes next.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.id);
        ParcelWriter.writeList(dest, 2, this.items);
        // Needs the position that beginObject returned, so the two calls must pair around all
        // field writes.
        ParcelWriter.finishObject(dest, pos);
    }

}
