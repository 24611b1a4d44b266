package pe.talrolor.manphotoeditor;

/** The editor creates one; nothing calls a member of it yet. */
public class EditorHelper {
}
