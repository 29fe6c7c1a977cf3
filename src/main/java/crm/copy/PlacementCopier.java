package crm.copy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies of serializable models (lists included), and recursive file deletion.
 */
public final class PlacementCopier {

    private PlacementCopier() {
    }

    /**
     * Returns a deep copy made by Java serialization; null gives null. The object and everything it
     * reaches must be serializable.
     */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot copy " + object.getClass().getName(), e);
        }
    }

    /**
     * Deletes the file, or the directory with everything under it. True only if all went.
     */
    public static boolean delete(File file) {
        boolean result = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                result &= delete(child);
            }
        }
        return file.delete() && result;
    }
}
