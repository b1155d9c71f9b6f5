/*
 * Adapts the evaluator to a Predicate: each tested node is cast to Node and matched against the
 * document held as model.
 */
package unnamed;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {

    public final ElementEvaluator evaluator;
    public final Element model;

    public FilterPredicate(ElementEvaluator evaluator, Document model) {
        this.evaluator = evaluator;
        this.model = model;
    }

    @Override
    public final boolean test(Object node) {
        return this.evaluator.matches(this.model, (Node) node);
    }
}
