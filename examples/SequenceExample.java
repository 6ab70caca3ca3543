import app.sequences.Sequence;
import app.sequences.SequenceUtilsKt;

import java.util.Arrays;
import java.util.List;

/**
 * The sequence helpers on the command line. The first argument is a drop count, the rest are the
 * elements, and the class path also takes kotlin-stdlib (see the README).
 */
public class SequenceExample {
   public static void main(String[] args) throws Exception {
      int n = Integer.parseInt(args[0]);
      List<String> elements = Arrays.asList(args).subList(1, args.length);

      System.out.println("toList: " + SequenceUtilsKt.toList(SequenceUtilsKt.asSequence(elements.iterator())));
      try {
         Sequence dropped = SequenceUtilsKt.drop(SequenceUtilsKt.asSequence(elements.iterator()), n);
         System.out.println("drop " + n + ": " + SequenceUtilsKt.toList(dropped));
      } catch (IllegalArgumentException e) {
         System.out.println("drop " + n + " refused: " + e.getMessage());
      }
      // mask 63: every parameter takes its default.
      System.out.println("joinToString(): " + SequenceUtilsKt.joinToString$default(
            SequenceUtilsKt.asSequence(elements.iterator()), null, null, null, 0, null, null, 63, null));
      System.out.println("joinToString(\" | \", \"[\", \"]\", limit = 2, \"...\", upper case): " + SequenceUtilsKt.joinToString$default(
            SequenceUtilsKt.asSequence(elements.iterator()), " | ", "[", "]", 2, "...",
            element -> element.toString().toUpperCase(), 0, null));
   }
}
