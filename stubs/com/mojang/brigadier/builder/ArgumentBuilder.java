// Stand-in of Brigadier's argument builders: one class serves literal nodes (no type) and argument nodes, and is the tree's node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private SuggestionProvider<S> suggestionsProvider;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Reads the next word or argument into the context; a child whose requirement fails is hidden. */
    public ArgumentBuilder<S> parseChild(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command, see below for error");
        // Children are tried in the order they were added and the first that parses wins, whereas
        // Brigadier gives a literal that matches the input priority over argument children.
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(context.getSource())) {
                continue;
            }
            reader.setCursor(start);
            try {
                Object value = child.type == null ? reader.readUnquotedString() : child.type.parse(reader);
                if (child.type != null) {
                    context.putArgument(child.name, value);
                    return child;
                }
                if (child.name.equals(value)) {
                    return child;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }

    public List<String> suggest(String partial, CommandContext<S> context) throws CommandSyntaxException {
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(context.getSource())) {
                continue;
            }
            if (child.type == null && child.name.startsWith(partial)) {
                result.add(child.name);
            } else if (child.suggestionsProvider != null) {
                // An argument child with no provider adds nothing here, whereas Brigadier falls
                // back to the argument type's own suggestions.
                result.addAll(child.suggestionsProvider.getSuggestions(context, new SuggestionsBuilder(partial)).join().getList());
            }
        }
        return result;
    }
}
