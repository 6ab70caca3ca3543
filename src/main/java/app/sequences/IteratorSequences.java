package app.sequences;

import java.util.Iterator;

public final class IteratorSequences {
   private IteratorSequences() {
   }

   /**
    * A sequence over the given iterator. The iterator can be walked only once, so a second
    * iteration throws IllegalStateException.
    */
   public static Sequence asSequence(final Iterator iterator) {
      return new Sequence() {
         private boolean consumed;

         public synchronized Iterator iterator() {
            if (consumed) {
               throw new IllegalStateException("This sequence can be consumed only once.");
            }
            consumed = true;
            return iterator;
         }
      };
   }
}
