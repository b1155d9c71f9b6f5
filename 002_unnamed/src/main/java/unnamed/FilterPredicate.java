package unnamed;

import java.util.function.Predicate;

/**
 * Adapts ElementEvaluator to a Predicate by checking each tested object against the stored model.
 */
public final class FilterPredicate implements Predicate {

    public final ElementEvaluator loader;
    public final Element model;

    public FilterPredicate(ElementEvaluator evaluator, Document model) {
        this.loader = evaluator;
        this.model = model;
    }

    @Override
    public final boolean test(Object node) {
        // Every tested object must be a Node, or the cast throws ClassCastException.
        return this.loader.matches(this.model, (Node) node);
    }
}
