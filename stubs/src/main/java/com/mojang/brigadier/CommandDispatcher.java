// Stand-in for Brigadier's CommandDispatcher: parses input against the registered tree, runs the
// command of the node the input ends on, and suggests completions for the last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public final class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns the builder it was given, whereas Brigadier builds and returns a LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, String> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = find(roots, input, 0, arguments);
        if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Takes the raw input and source; Brigadier's takes the ParseResults from parse.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<String> out = new ArrayList<>();
        suggest(roots, input, 0, new HashMap<>(), source, out);
        return CompletableFuture.completedFuture(new Suggestions(out));
    }

    /** The node with a command on which the input from {@code pos} ends, or null. */
    private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> nodes, String input, int pos, Map<String, String> args) {
        for (ArgumentBuilder<S, ?> node : nodes) {
            String token = read(node, input.substring(pos));
            if (!matches(node, token)) continue;
            int end = pos + token.length();
            // Arguments are kept as raw strings, whereas Brigadier stores the value the argument
            // type parsed.
            if (node instanceof RequiredArgumentBuilder<?, ?> arg) args.put(arg.getName(), token);
            if (end == input.length() && node.getCommand() != null) return node;
            if (end < input.length() && input.charAt(end) == ' ') {
                ArgumentBuilder<S, ?> found = find(node.getChildren(), input, end + 1, args);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void suggest(List<ArgumentBuilder<S, ?>> nodes, String input, int pos, Map<String, String> args,
            S source, List<String> out) {
        for (ArgumentBuilder<S, ?> node : nodes) {
            String token = read(node, input.substring(pos));
            int end = pos + token.length();
            if (end == input.length()) {
                if (node instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(token)) {
                    out.add(literal.getLiteral());
                } else if (node instanceof RequiredArgumentBuilder<?, ?> arg && arg.getSuggestionsProvider() != null) {
                    @SuppressWarnings("unchecked")
                    SuggestionProvider<S> provider = (SuggestionProvider<S>) arg.getSuggestionsProvider();
                    try {
                        out.addAll(provider.getSuggestions(
                            new CommandContext<>(source, new HashMap<>(args)), new SuggestionsBuilder(input, pos)).join().getList());
                    } catch (CommandSyntaxException ignored) {
                        // no suggestions from this node
                    }
                }
            } else if (matches(node, token) && input.charAt(end) == ' ') {
                Map<String, String> next = new HashMap<>(args);
                if (node instanceof RequiredArgumentBuilder<?, ?> arg) next.put(arg.getName(), token);
                suggest(node.getChildren(), input, end + 1, next, source, out);
            }
        }
    }

    private static String read(ArgumentBuilder<?, ?> node, String remaining) {
        if (node instanceof RequiredArgumentBuilder<?, ?> arg) return arg.getType().read(remaining);
        int space = remaining.indexOf(' ');
        return space < 0 ? remaining : remaining.substring(0, space);
    }

    private static boolean matches(ArgumentBuilder<?, ?> node, String token) {
        return node instanceof LiteralArgumentBuilder<?> literal ? literal.getLiteral().equals(token) : !token.isEmpty();
    }
}
