package unnamed;

import java.util.ListIterator;

/**
 * An interface that looks like Consumer<ListIterator>.
 */
interface ListIteratorProcessor {
  void process(ListIterator<ContentNode> iterator);
}
