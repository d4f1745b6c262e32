/*
 * Fluent builder contract: each with method returns a builder, and build produces a q48.
 */
package unnamed;

public interface RequestBuilder extends xr7 {

    q48 build();

    RequestBuilder withPolicy(qz7 config);

    RequestBuilder withOptions(s49 options);

    RequestBuilder withSettings(bs7 stopStrategy);
}
