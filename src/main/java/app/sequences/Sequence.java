package app.sequences;

import java.util.Iterator;

/** A lazily evaluated sequence: its elements are produced only as its iterator is walked. */
public interface Sequence {
   Iterator iterator();
}
