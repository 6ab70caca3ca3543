package qa;

/** Turns one element into the text that joinToString writes for it. */
public interface Transform {
   CharSequence invoke(Object element);
}
