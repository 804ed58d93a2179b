(ns jute.core
  "A JSON template engine: each \"$ a.b.c\" string in a template
  is replaced by the value at that path in a scope."
  (:require [clojure.data.json :as json]
            [clojure.string :as str])
  (:gen-class))

(defn lookup
  "The value at the dotted path in scope, nil where there is none.
  A part that is all digits indexes an array."
  [scope path]
  (get-in scope (for [part (str/split path #"\.")]
                  (if (re-matches #"\d+" part) (parse-long part) part))))

(defn render
  "The template with every \"$ path\" string, at any depth,
  replaced by its value in scope."
  [template scope]
  (cond
    (and (string? template) (str/starts-with? template "$ "))
    (lookup scope (subs template 2))
    (map? template) (update-vals template #(render % scope))
    (vector? template) (mapv #(render % scope) template)
    :else template))

(defn -main
  "Prints the JSON file TEMPLATE rendered against the JSON file SCOPE."
  [& [template scope]]
  (if template
    (println (json/write-str (render (json/read-str (slurp template))
                                     (if scope (json/read-str (slurp scope)) {}))))
    (println "usage: jute TEMPLATE [SCOPE]")))
