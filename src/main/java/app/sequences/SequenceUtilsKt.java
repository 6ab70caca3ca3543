/*
 * Each static method passes its arguments straight to a matching method in SequenceOps or
 * IteratorSequences and returns that result unchanged, keeping no state.
 */
package app.sequences;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Static entry points that forward to the sequence helpers. */
public final class SequenceUtilsKt extends SequenceOps {
   public static Iterable asIterable(Sequence $this$asIterable) {
      return SequenceOps.asIterable($this$asIterable);
   }

   public static Sequence drop(Sequence $this$drop, int n) {
      return SequenceOps.drop($this$drop, n);
   }

   /**
    * Only this method forwards to IteratorSequences instead of SequenceOps.
    */
   public static Sequence asSequence(Iterator $this$asSequence) {
      return IteratorSequences.asSequence($this$asSequence);
   }

   /**
    * The mask and marker arguments are passed on untouched, so SequenceOps.joinToString$default
    * alone decides how they are used and when IOException is thrown.
    */
   public static String joinToString$default(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {
      return SequenceOps.joinToString$default(sequence, separator, prefix, postfix, limit, truncated, transform, mask, marker);
   }

   public static List toList(Sequence $this$toList) {
      return SequenceOps.toList($this$toList);
   }
}
