// Piece of ActivityComponent (see ActivityComponent.java): the graph's lines for screens and models that are not in the build yet.
// Each block goes back into ActivityComponent at the place its comment names once what it names compiles;
// this file is then deleted. It is listed in build/out-of-build.txt.
